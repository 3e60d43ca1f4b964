/*
 * Stand-in for androidx data binding's component interface (databinding-runtime, not served here).
 */
package androidx.databinding;

public interface DataBindingComponent {
}
