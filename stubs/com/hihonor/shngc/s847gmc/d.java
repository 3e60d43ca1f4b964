// Stand-in for the Honor ID SDK's task (obfuscated name kept): a finished result or error;
// listeners added later are told at once. a() success, c() result, d() error.
package com.hihonor.shngc.s847gmc;

public class d<T> {
    private final T result;
    private final Exception error;

    public d(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public boolean a() {
        return error == null;
    }

    public T c() {
        return result;
    }

    public Exception d() {
        return error;
    }

    public d<T> a(c<T> listener) {
        if (error == null) {
            listener.a(result);
        }
        return this;
    }

    public d<T> a(b listener) {
        if (error != null) {
            listener.a(error);
        }
        return this;
    }
}
