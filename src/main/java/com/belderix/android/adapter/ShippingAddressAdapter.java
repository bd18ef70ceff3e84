/*
 * Fills a ListView with the address rows plus one extra row at the end, so the count is the list
 * size plus one. Each getView call builds a fresh Intent for its row and ties it to that row's
 * edit link, so the link opens the screen with that row's tag and data.
 */
package com.belderix.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.activity.ReceiptAddressActivity;
import com.belderix.android.mvp.ABean.GetAddressListBean;

import java.util.List;

/**
 * The receiving addresses, each with an edit link, and a last row that adds one. Both open
 * ReceiptAddressActivity under request code 1 ("2" edits the address handed on, any other tag
 * adds).
 */
public class ShippingAddressAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<GetAddressListBean.ContentEntity> addresses;

    public ShippingAddressAdapter(Activity activity, List<GetAddressListBean.ContentEntity> addresses) {
        this.activity = activity;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add row has no backing item, so it returns null.
        return position < addresses.size() ? addresses.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_shipping_address, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_address_name);
        TextView phone = convertView.findViewById(R.id.tv_address_phone);
        TextView detail = convertView.findViewById(R.id.tv_address_detail);
        TextView edit = convertView.findViewById(R.id.tv_address_edit);
        final Intent intent = new Intent(activity, ReceiptAddressActivity.class);
        if (position < addresses.size()) {
            GetAddressListBean.ContentEntity address = addresses.get(position);
            name.setText(address.getName());
            phone.setText(address.getPhone());
            // An is_default of "1" prefixes the address with the default marker; any other value,
            // null included, shows the address plain.
            detail.setText(("1".equals(address.getIs_default()) ? "[默认] " : "") + address.getAddress());
            edit.setText("编辑");
            intent.putExtra("receiver_address_tag", "2");
            // The address is handed on as an extra under "ContentEntity", so its type must be one
            // that an Intent can carry.
            intent.putExtra("ContentEntity", address);
        } else {
            // The add row clears these texts because convertView may be a recycled address row
            // still showing its data.
            name.setText("");
            phone.setText("");
            detail.setText("");
            edit.setText("新增收货地址");
            intent.putExtra("receiver_address_tag", "1");
        }
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with 2 addresses, positions 0 and 1 edit them and position 2 adds a
                // new one, each through request code 1.
                activity.startActivityForResult(intent, 1);
            }
        });
        return convertView;
    }
}
