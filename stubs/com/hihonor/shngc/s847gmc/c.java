// Stand-in for the Honor ID SDK's task success listener (obfuscated name kept).
package com.hihonor.shngc.s847gmc;

public interface c<T> {
    void a(T result);
}
