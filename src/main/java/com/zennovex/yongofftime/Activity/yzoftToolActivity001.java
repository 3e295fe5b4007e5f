package com.zennovex.yongofftime.Activity;

/**
 * Debug builds open this screen after yzofftimeDevActivity001 on a long press of the main screen's
 * drawer: the same plain screen under its own name.
 */
public class yzoftToolActivity001 extends yzofftimeDevActivity001 {
}
