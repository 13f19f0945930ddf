// Stands in for the data binding runtime (androidx.databinding:databinding-runtime), which no
// registry serves: the observable base of ObservableField and ViewDataBinding.
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

public class BaseObservable implements Observable {
    private transient List<OnPropertyChangedCallback> callbacks;

    public BaseObservable() {
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (callbacks == null) {
                callbacks = new ArrayList<>();
            }
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (callbacks != null) {
                callbacks.remove(callback);
            }
        }
    }

    /** Tells the listeners that every property may have changed. */
    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    /** Tells the listeners that the property with this BR id changed. */
    public void notifyPropertyChanged(int fieldId) {
        List<OnPropertyChangedCallback> copy;
        synchronized (this) {
            if (callbacks == null || callbacks.isEmpty()) {
                return;
            }
            // Because a copy is notified, a callback removed by an earlier one during this round
            // still hears it; the library's registry skips such a callback.
            copy = new ArrayList<>(callbacks);
        }
        for (OnPropertyChangedCallback callback : copy) {
            callback.onPropertyChanged(this, fieldId);
        }
    }
}
