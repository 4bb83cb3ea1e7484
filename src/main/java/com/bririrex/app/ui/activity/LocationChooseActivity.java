/*
 * Screen that lists a city's stored addresses as single-choice rows, checks the one passed in and
 * returns the chosen one on confirm.
 */
package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.report.model.TrafficEvent;

import java.util.List;

/**
 * Chooses the traffic address of a report's place among those of its city. In: "dataAddrs",
 * "trafficAddr", "dataCityCode", "dataLat", "dataLnt", "gpsType". Confirming returns the same
 * extras with "trafficAddr" set to the chosen record.
 */
public class LocationChooseActivity extends AbsActionbarActivity {
    List<String> addresses;
    ListView addressList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_choose_activity_lay);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.location_tv)).setText(intent.getStringExtra("dataAddrs"));
        // A missing city code is read as 0.
        addresses = sdk.reportService.addressDao.queryCityAddresses(intent.getIntExtra("dataCityCode", 0));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice);
        // Rows are added in the same order as addresses, so a list position is also an index into
        // addresses; a row shows the display form, while the raw string is what gets returned.
        for (String address : addresses) {
            adapter.add(TrafficEvent.getShowAdress(address));
        }
        addressList = (ListView) findViewById(R.id.addr_listview);
        addressList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        addressList.setAdapter(adapter);
        // When the passed address is not in the list, indexOf gives -1 and no row is checked.
        int current = addresses.indexOf(intent.getStringExtra("trafficAddr"));
        if (current >= 0) {
            addressList.setItemChecked(current, true);
        }
        findViewById(R.id.location_confirm_btn).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        // All extras of the starting intent are copied, so the caller gets back every value it
        // sent.
        Intent data = new Intent().putExtras(getIntent());
        int chosen = addressList.getCheckedItemPosition();
        // With no row checked the position is -1, and the copied trafficAddr goes back unchanged.
        if (chosen >= 0) {
            data.putExtra("trafficAddr", addresses.get(chosen));
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
