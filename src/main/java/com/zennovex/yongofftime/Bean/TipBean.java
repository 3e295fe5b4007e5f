package com.zennovex.yongofftime.Bean;

/**
 * Entity mapped to table "TIP_BEAN" by TipBeanDao. Nothing reads or writes tips yet, so it holds
 * its key alone.
 */
public class TipBean {

    private Long id;

    public TipBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
