// Stand-in for the Honor ID SDK's task failure listener (obfuscated name kept).
package com.hihonor.shngc.s847gmc;

public interface b {
    void a(Exception e);
}
