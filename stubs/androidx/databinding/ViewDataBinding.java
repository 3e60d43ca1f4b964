/*
 * Stand-in for androidx data binding's binding base class (databinding-runtime, not served here);
 * this build has no bound layouts, so no binding is ever made.
 */
package androidx.databinding;

public abstract class ViewDataBinding {
}
