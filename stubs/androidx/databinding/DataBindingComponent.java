// Stands in for the data binding runtime (androidx.databinding:databinding-runtime), which no
// registry serves. The generated component would hold instance binding adapters; this app's
// adapters are all static, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
