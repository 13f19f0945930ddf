package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ReceiptDeliveryBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;

/**
 * Picks a delivery address; the result code tells the caller whether its current selection is
 * still valid.
 */
public class OrderSelectAddressActivity extends BaseActivity implements OrderAddressManagerAdapter.OnAddressClickListener {

    private static final String EXTRA_DELIVERY_ID = "select_index";
    static final int REQUEST_CODE_ADD = 1605;
    private static final int REQUEST_CODE_SELECT_ADDRESS = 1606;
    static final int RESULT_CODE_CHANGE_ADDRESS = 1;

    private RecyclerView addressListView;

    private ArrayList<ReceiptDeliveryBean> addressList;
    private OrderAddressManagerAdapter adapter;
    private int clickedPosition;
    private int requestId;
    /**
     * The delivery id of the selected address; -1 when none was passed in.
     */
    private int selectedDeliveryId;    // 选中收货地址对应的deliveryId
    private boolean selectionCleared;     // 是否清除所选择的收货地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_order_select_address);
        initViews();
    }

    private void initData() {
        addressList = new ArrayList<>();
        adapter = new OrderAddressManagerAdapter(addressList, this);
        selectedDeliveryId = getIntent().getIntExtra(EXTRA_DELIVERY_ID, -1);
        adapter.setSelectedDeliveryId(selectedDeliveryId);
        selectionCleared = false;
        appContext.registerEventListener(eventHandler);
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.select_adress_titlebar);
        titleBar.setCenterText(getString(R.string.select_address));
        titleBar.setLeftBackListener(this);
        titleBar.setRightTextAndListener(getString(R.string.address_new), this);
        addressListView = findViewById(R.id.address_list_view);
        addressListView.setAdapter(adapter);
        addressListView.setLayoutManager(new LinearLayoutManager(this));
        requestAddresses();
    }

    /**
     * A negative request id is an error code, shown as a toast without starting the loading
     * spinner.
     */
    private void requestAddresses() {
        requestId = appContext.cloudStorageReqGetDeliveries();
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading(null);
        }
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId) {
                onAppEvent(event);
            }
        }
    };

    private void onAppEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            addressList.clear();
            // The list is cleared and refilled in place because the adapter holds this same list
            // instance.
            addressList.addAll(appContext.cloudStorageGetDeliveryList());
            adapter.notifyDataSetChanged();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    @Override
    public void onEditClick(int position) {
        // Saved so onActivityResult knows which row the edit screen was opened for.
        clickedPosition = position;
        OrderAddAddressActivity.start(this, addressList.get(clickedPosition).getDeliveryId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_CHANGE_ADDRESS from the edit screen removes the edited row locally; if that
        // row was the selected address, the selection is marked cleared.
        if (requestCode == REQUEST_CODE_ADD) {
            if (resultCode == RESULT_CODE_CHANGE_ADDRESS) {
                selectionCleared |= addressList.get(clickedPosition).getDeliveryId() == selectedDeliveryId;
                addressList.remove(clickedPosition);
                adapter.notifyItemRemoved(clickedPosition);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED tells the caller the chosen address was removed; otherwise the caller
        // gets RESULT_CODE_CHANGE_ADDRESS.
        setResult(selectionCleared ? RESULT_CANCELED : RESULT_CODE_CHANGE_ADDRESS);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.title_bar_right_tv:
                // -1 as the delivery id opens the edit screen for a new address.
                OrderAddAddressActivity.start(this, -1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    public void onItemClick(int position) {
        selectedDeliveryId = addressList.get(position).getDeliveryId();
        OrderReceiptActivity.start(this, selectedDeliveryId);
    }

    public static void start(Activity activity, int deliveryId) {
        Intent intent = new Intent(activity, OrderSelectAddressActivity.class);
        intent.putExtra(EXTRA_DELIVERY_ID, deliveryId);
        // Started for result so the caller receives the code set in onBackPressed.
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
    }
}
