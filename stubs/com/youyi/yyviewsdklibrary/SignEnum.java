package com.youyi.yyviewsdklibrary;

/**
 * Small replacement of the maker's library (yyviewsdklibrary), written from the app's callers.
 * Each constant names the signing certificate the release build must carry, by its SHA-256.
 */
public enum SignEnum {
    // The maker's certificate is not known here: left empty, so isRightSign answers false for
    // every signature until its SHA-256 (hex) is filled in.
    yizhi("");

    private final String sha256;

    SignEnum(String sha256) {
        this.sha256 = sha256;
    }

    public String getSha256() {
        return sha256;
    }
}
