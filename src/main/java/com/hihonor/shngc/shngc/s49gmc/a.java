/*
 * Holds a fixed pair of strings and hands out copies, so callers cannot change the shared array.
 */
package com.hihonor.shngc.shngc.s49gmc;

public class a {
    private static final String[] a = new String[]{"curName", "bindFingetUserId"};

    public a() {
    }

    public static final String[] a() {
        String[] ret = new String[a.length];
        System.arraycopy(a, 0, ret, 0, a.length);
        return ret;
    }
}
