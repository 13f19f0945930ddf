/*
 * Runs the three-tab album screen. Tab 0 is a four-column grid bound to the album provider by flat
 * position. Tabs 1 and 2 are fragments that are added only when first needed into one shared
 * container, then shown or hidden on each switch. loadRequestId ties the provider's asynchronous
 * load, started on every resume, to the album event that redraws the grid. The title bar is
 * rebuilt from editMode, allSelected, selectEnabled and currentTab whenever one of them changes,
 * and its buttons come back into onClick together with the tabs.
 */
package com.jaltatia.ipc.ui.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.cloudstorage.CloudStorageDownloadingListFragment;
import com.jaltatia.ipc.ui.cloudstorage.CloudStorageRecordsListFragment;

import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

/**
 * The app's album: tab 0 shows the local photos and videos of the album (AlbumMediaProvider, served
 * by the app context), newest section first as the provider orders them; a tap opens
 * AlbumDetailActivity on that item. Tab 1 hosts CloudStorageDownloadingListFragment, the cloud
 * video downloads, whose select mode this page's title bar drives and which reports back through
 * updateSelectButton / setEditMode / setSelectAllChecked. Tab 2 hosts
 * CloudStorageRecordsListFragment, the devices with recordings in the cloud.
 */
public class AlbumActivity extends BaseActivity {
    /**
     * Read once in onCreate; selectTab turns any value outside 0..2 into tab 0.
     */
    private static final String EXTRA_TAB = "album_tab";
    /**
     * The fragment tags are the only way the activity finds its fragments again after an earlier
     * selectTab has added them.
     */
    private static final String TAG_DOWNLOADING = "album_downloading";
    private static final String TAG_RECORDS = "album_cloud_records";

    private AlbumMediaProvider mediaProvider;
    private TitleBar titleBar;
    private TextView albumTabText;
    private TextView downloadingTabText;
    private TextView recordsTabText;
    private RecyclerView gridView;
    private TextView emptyText;
    private View fragmentContainer;
    private AlbumGridAdapter gridAdapter;

    private int currentTab;
    /**
     * The id returned by the latest load request; album events with any other id are ignored.
     */
    private int loadRequestId;
    private boolean editMode;
    /**
     * Whether every download is checked; it picks the select all or deselect all label, and each
     * tap on the left text flips it.
     */
    private boolean allSelected;
    /**
     * Set by the downloads fragment; outside select mode it enables the right Select text.
     */
    private boolean selectEnabled;
    private boolean operationEnabled;

    /**
     * Registered for the whole life of the activity. Only the answer to the newest load redraws,
     * so a late answer to a load from an earlier resume is dropped.
     */
    private final IPCAppEvent.AlbumEventHandler albumEventHandler = new IPCAppEvent.AlbumEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AlbumEvent event) {
            if (event.id == loadRequestId) {
                refreshGrid();
            }
        }
    };

    public static void start(Activity activity) {
        startWithTab(activity, 0);
    }

    /**
     * tab 0 opens the album, 1 the downloads, 2 the cloud records.
     */
    public static void startWithTab(Activity activity, int tab) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // appContext is the provider here and on the detail page, so this register must pair with
        // the unregister in onDestroy.
        mediaProvider = appContext;
        mediaProvider.registerEventListener(albumEventHandler);
        titleBar = (TitleBar) findViewById(R.id.album_titlebar);
        albumTabText = (TextView) findViewById(R.id.album_tab_album_tv);
        downloadingTabText = (TextView) findViewById(R.id.album_tab_downloading_tv);
        gridView = (RecyclerView) findViewById(R.id.album_grid_rv);
        emptyText = (TextView) findViewById(R.id.album_empty_tv);
        fragmentContainer = findViewById(R.id.album_fragment_container);
        // The activity listens for the tabs here, and later for the title bar buttons too; onClick
        // tells them apart by view id.
        albumTabText.setOnClickListener(this);
        downloadingTabText.setOnClickListener(this);
        recordsTabText = (TextView) findViewById(R.id.cloud_records_tab_tv);
        recordsTabText.setOnClickListener(this);

        // Four columns; the adapter lays every section out as one run of positions.
        gridView.setLayoutManager(new GridLayoutManager(this, 4));
        gridAdapter = new AlbumGridAdapter();
        gridView.setAdapter(gridAdapter);

        // Runs last, because selectTab touches every view and the adapter set up above.
        selectTab(getIntent().getIntExtra(EXTRA_TAB, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The album may have changed on the detail page (deletions), so it is read again.
        loadRequestId = mediaProvider.localAlbumReqLoadData();
        // Redraws at once with what the provider holds now; the event for loadRequestId redraws
        // again when the load ends.
        refreshGrid();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no album event reaches a destroyed activity.
        mediaProvider.unregisterEventListener(albumEventHandler);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.album_tab_album_tv) {
            selectTab(0);
        } else if (id == R.id.album_tab_downloading_tv) {
            selectTab(1);
        } else if (id == R.id.cloud_records_tab_tv) {
            selectTab(2);
        } else if (id == R.id.title_bar_left_back_iv) {
            onBackPressed();
        } else if (id == R.id.title_bar_right_tv) {
            CloudStorageDownloadingListFragment fragment = getDownloadingFragment();
            if (fragment != null) {
                fragment.setEditMode(!editMode);
            }
        } else if (id == R.id.title_bar_left_tv) {
            CloudStorageDownloadingListFragment fragment = getDownloadingFragment();
            if (fragment != null) {
                // The fragment checks or unchecks every item, and the label flips at once without
                // waiting for a report.
                fragment.setAllChecked(!allSelected);
                setSelectAllChecked(!allSelected);
            }
        }
    }

    @Override
    public void onBackPressed() {
        CloudStorageDownloadingListFragment fragment = getDownloadingFragment();
        // In select mode, back only ends select mode and the page stays open.
        if (editMode && fragment != null) {
            fragment.setEditMode(false);
            return;
        }
        super.onBackPressed();
    }

    private CloudStorageDownloadingListFragment getDownloadingFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_DOWNLOADING);
        // null while the downloads tab has never been opened.
        return fragment instanceof CloudStorageDownloadingListFragment ? (CloudStorageDownloadingListFragment) fragment : null;
    }

    private void selectTab(int tab) {
        // Example: tab 5 or -1 becomes 0, the album grid.
        currentTab = tab == 1 || tab == 2 ? tab : 0;
        albumTabText.setSelected(currentTab == 0);
        downloadingTabText.setSelected(currentTab == 1);
        recordsTabText.setSelected(currentTab == 2);
        if (currentTab != 0) {
            // The downloads and the cloud records share the container; the other one is hidden.
            Fragment downloads = getDownloadingFragment();
            Fragment records = getSupportFragmentManager().findFragmentByTag(TAG_RECORDS);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment is created only the first time its tab is chosen; later switches find it
            // again by tag.
            if (currentTab == 1 && downloads == null) {
                transaction.add(R.id.album_fragment_container, new CloudStorageDownloadingListFragment(), TAG_DOWNLOADING);
            } else if (currentTab == 2 && records == null) {
                transaction.add(R.id.album_fragment_container, new CloudStorageRecordsListFragment(), TAG_RECORDS);
            }
            // Existing fragments are shown or hidden rather than replaced, so the one not chosen
            // keeps its state.
            if (downloads != null) {
                transaction = currentTab == 1 ? transaction.show(downloads) : transaction.hide(downloads);
            }
            if (records != null) {
                transaction = currentTab == 2 ? transaction.show(records) : transaction.hide(records);
            }
            // commitNow runs the transaction before returning, so a later lookup by tag already
            // finds a fragment added here.
            transaction.commitNow();
            fragmentContainer.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        } else {
            // The grid and the empty text are set by refreshGrid, which now passes its tab check.
            fragmentContainer.setVisibility(View.GONE);
            refreshGrid();
        }
        // Runs on every switch so that the Select text shows only on tab 1.
        updateTitleBar();
    }

    private void refreshGrid() {
        // Load events can arrive while another tab is shown; the grid stays hidden until tab 0 is
        // selected, and it is redrawn then.
        if (currentTab != 0) {
            return;
        }
        gridAdapter.notifyDataSetChanged();
        // The count is read from the provider at this moment, so the empty text follows the last
        // finished load.
        boolean empty = gridAdapter.getItemCount() == 0;
        gridView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * The select button is shown on the downloads tab only; in select mode the left side offers
     * select all / deselect all and the right side ends select mode.
     */
    private void updateTitleBar() {
        // Select mode: the left text offers select all or deselect all, the right text cancels,
        // and the back icon is hidden.
        if (editMode) {
            titleBar.setLeftTextAndListener(getString(allSelected ? R.string.album_deselect_all : R.string.album_select_all), this)
                    .setRightTextAndListener(getString(R.string.common_cancel), this);
            titleBar.getLeftIv().setVisibility(View.GONE);
        } else {
            // Normal mode restores the back icon and the title; the left text is hidden and the
            // right Select text stays enabled only as selectEnabled says.
            titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this)
                    .setCenterText(getString(R.string.album_title))
                    .setRightTextAndListener(getString(R.string.album_select), this);
            titleBar.getLeftTv().setVisibility(View.GONE);
            titleBar.getLeftIv().setVisibility(View.VISIBLE);
            // Example: on tab 0 or tab 2 the Select text is gone even when selectEnabled is true.
            titleBar.getRightText().setVisibility(currentTab == 1 ? View.VISIBLE : View.GONE);
            titleBar.setRightTextEnable(selectEnabled);
        }
    }

    /** The downloads list tells whether there is anything to select. */
    public void updateSelectButton(boolean enabled) {
        selectEnabled = enabled;
        updateTitleBar();
    }

    /** Called by the downloads list when its select mode changes. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            // Leaving select mode clears allSelected, so the next select mode starts with the
            // select all label.
            allSelected = false;
        }
        updateTitleBar();
    }

    public void setSelectAllChecked(boolean checked) {
        allSelected = checked;
        updateTitleBar();
    }

    /** A hosted playback list reports whether all its items are selected. */
    public void setAllSelected(boolean allSelected) {
        // Same effect as setSelectAllChecked; only the name differs for the caller.
        setSelectAllChecked(allSelected);
    }

    public void setOperationEnabled(boolean enabled) {
        operationEnabled = enabled;
        // Enabled if either flag is set; the next updateTitleBar outside select mode sets it from
        // selectEnabled alone.
        titleBar.setRightTextEnable(enabled || selectEnabled);
    }

    private class AlbumGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = getLayoutInflater().inflate(R.layout.listitem_album_grid, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Maps the flat grid position to {section, index}; when the answer is null or shorter
            // than two, the recycled cell is left as it was last bound.
            final int[] sectionIndex = mediaProvider.localAlbumTransformMediaListIndex(position);
            if (sectionIndex == null || sectionIndex.length < 2) {
                return;
            }
            ImageView cover = (ImageView) holder.itemView.findViewById(R.id.album_grid_item_iv);
            View videoMark = holder.itemView.findViewById(R.id.album_grid_item_video_iv);
            // Videos get the video mark and photos hide it; both branches are needed because cells
            // are reused.
            boolean isPhoto = mediaProvider.localAlbumReqIsPhoto(sectionIndex[0], sectionIndex[1]);
            videoMark.setVisibility(isPhoto ? View.GONE : View.VISIBLE);
            ImageDisplayOptions options = new ImageDisplayOptions();
            // The loader draws the file at the item's path with default options into the cover
            // view.
            ImageLoader.getInstance().displayImage(AlbumActivity.this,
                    mediaProvider.localAlbumReqGetPath(sectionIndex[0], sectionIndex[1]), cover, options);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the pair captured at bind time; the detail page reads the item again by
                    // section and index.
                    AlbumDetailActivity.start(AlbumActivity.this, sectionIndex[0], sectionIndex[1]);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A negative count from the provider is treated as no items, so the grid shows the
            // empty text.
            return Math.max(0, mediaProvider.localAlbumReqGetNumberOfItemInAllSections());
        }
    }
}
