/*
 * Concrete binding for one great case card: mapBindings fills five slots from the root and four
 * ids, and the constructor casts slots 1 to 4 into cardView, pictureImage, titleText and
 * contentText, tags the root and schedules a first bind. The object lock guards mDirtyFlags, where
 * setGreatCase sets 0x1 and invalidateAll sets 0x2. executeBindings reads and clears the mask and,
 * for a non-null greatCase, writes the title and summary text and passes the picture to
 * ImageBindings.loadImage for pictureImage.
 */
package com.jaltatia.tpdiscover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpdiscover.BindingVariables;
import com.jaltatia.tpdiscover.R;

/**
 * Binds recommend_great_case_vh (root tag "layout/recommend_great_case_vh_0"); views with an id are found through sViewsWithIds.
 */
public class RecommendGreatCaseVhBindingImpl extends RecommendGreatCaseVhBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These slot numbers must match the casts in the constructor: 1 card, 2 image, 3 title, 4
        // content.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recommend_great_case_cv, 1);
        sViewsWithIds.put(R.id.recommend_great_case_iv, 2);
        sViewsWithIds.put(R.id.recommend_great_case_title_tv, 3);
        sViewsWithIds.put(R.id.recommend_great_case_content_tv, 4);
    }

    public RecommendGreatCaseVhBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RecommendGreatCaseVhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Makes the views bind on the first pass even with no setter call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Other ids return false; a value that is not a GreatCase fails the cast with
        // ClassCastException.
        if (BindingVariables.greatCase == variableId) {
            setGreatCase((com.jaltatia.tpdiscover.entity.GreatCase) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setGreatCase(@Nullable com.jaltatia.tpdiscover.entity.GreatCase greatCase) {
        this.greatCase = greatCase;
        synchronized (this) {
            // OR keeps a pending 0x2; either bit leads to the same full write.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.greatCase);
        // Schedules the bind rather than running it inside this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Read and clear under the lock so a setter running during the writes below is not
            // lost.
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // A null greatCase writes nothing, so all three views keep their earlier content.
            if (greatCase != null) {
                titleText.setText(greatCase.getTitle());
                contentText.setText(greatCase.getSummary());
                // The picture value goes unchanged to ImageBindings.loadImage, which decides how
                // pictureImage is filled.
                com.jaltatia.tpdiscover.binding.ImageBindings.loadImage(pictureImage, greatCase.getPicture());
            }
        }
    }

    /**
     * Replaced by 0x2 in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
