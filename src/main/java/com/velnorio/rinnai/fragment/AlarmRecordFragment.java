/*
 * Shows a dialog listing a boiler's alarm records, with date, time and code on each row.
 * onCreateDialog inflates the layout, takes the boiler from the host activity and finds the list
 * and message views. initListView then fills those views, so it can only run after onCreateDialog
 * has set them.
 */
package com.velnorio.rinnai.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velnorio.model.Boiler;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.viewInterface.BoilerTechnicalView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlarmRecordFragment extends DialogFragment {
	private ListView lvAlarmRecord;
	private View view;
	private Boiler boiler;
	private TextView tvAlarmMsg;
	private ListAdapter listAdapter;
	private BoilerTechnicalView boilerTechnicalView;
	private List<HashMap<String, Object>> list;
	private AlertDialog dialog;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		view = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_alarm_record, null);
		dialog = new AlertDialog.Builder(getActivity())
				.setView(view)
				.create();
		// The cast throws ClassCastException if the host activity does not implement
		// BoilerTechnicalView.
		boilerTechnicalView = (BoilerTechnicalView) getActivity();
		boiler = boilerTechnicalView.getBoiler();
		lvAlarmRecord = (ListView) view.findViewById(R.id.lvAlarmRecord);
		tvAlarmMsg = (TextView) view.findViewById(R.id.tvAlarmMsg);

		return dialog;

	}

	public void initListView() {
		// An empty record array shows only the "no alarm record" message. Otherwise the message is
		// hidden and the list is shown, so exactly one of the two views is visible.
		if (boiler.getAlarmRecords().length == 0) {
			tvAlarmMsg.setVisibility(View.VISIBLE);
			lvAlarmRecord.setVisibility(View.GONE);
			tvAlarmMsg.setText(getString(R.string.boiler_tech_no_alarm_record));
		} else {
			tvAlarmMsg.setVisibility(View.GONE);
			lvAlarmRecord.setVisibility(View.VISIBLE);
			list = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < boiler.getAlarmRecords().length; i++) {
				// Each map's keys must match the from-array passed to SimpleAdapter below, which
				// binds "date", "time" and "code" in that order to the three row TextViews.
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("date", boiler.getAlarmRecords()[i].getDate());
				item.put("time", boiler.getAlarmRecords()[i].getTime());
				item.put("code", boiler.getAlarmRecords()[i].getCode());
				list.add(item);
			}
			listAdapter = new SimpleAdapter(getActivity(), list,
					R.layout.list_item_alarm_record, new String[] { "date",
							"time", "code" }, new int[] {
							R.id.tvAlarmRecordDate, R.id.tvAlarmRecordTime,
							R.id.tvAlarmRecordCode });
			lvAlarmRecord.setAdapter(listAdapter);
		}
	}

}
