/*
 * Shows SpinnerDTO values in a cancelable, title-less list dialog and reports the tapped item to
 * an IPopupListener together with the caller's id. setItems refills the CommonAdapter, which is
 * built with this dialog as its OnGetViewListener. getView turns each DTO into a row and stores
 * the DTO as the row's tag, and onItemClick reads that tag back and closes the dialog. The context
 * passed in must be an Activity, because getView casts it to inflate rows.
 */
package com.hm.ticketgoose.view.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.apilistener.IPopupListener;
import com.hm.ticketgoose.model.dto.response_dto.SpinnerDTO;
import com.hm.ticketgoose.view.iview.OnGetViewListener;

/** This class class derives the click event of the drop down menu
 */
public class DialogSpinner extends Dialog implements AdapterView.OnItemClickListener,OnGetViewListener {

    private CommonAdapter<SpinnerDTO> customAdapter = null;
	private IPopupListener iPopupListener			= null;
	/**
	 * The caller's tag for this list, handed back unchanged with each selection; it stays -1 until
	 * setItems receives a non-null array.
	 */
	private int id = -1;
	Context context=null;

    /**
     * Instantiates a new dialog spinner.
     *
     * @param context the context
     */
    public DialogSpinner(Context context) {
		super(context);
		this.context=context;
		initialize(context);
	}

	public void setItems(SpinnerDTO[] modelDtos,IPopupListener iPopupListener ,int id) {
		// A null array leaves the previous items, listener and id in place, while an empty array
		// clears the list.
		if(modelDtos!=null) {
			this.iPopupListener = iPopupListener;
			this.id = id;
			customAdapter.clear();
			for (SpinnerDTO getDto : modelDtos) {
				customAdapter.add(getDto);
			}
			customAdapter.notifyDataSetChanged();
		}
	}

	public void setItems(String[] modelDtos,IPopupListener iPopupListener ,int id) {
		if(modelDtos!=null) {
			this.iPopupListener = iPopupListener;
			this.id = id;
			customAdapter.clear();
			// Each string becomes a DTO whose id is its index as text, for example
			// {"AC","Sleeper"} gives ids "0" and "1".
			for (int i=0;i<modelDtos.length;i++) {
				SpinnerDTO spinnerDTO=new SpinnerDTO();
				spinnerDTO.setValue(modelDtos[i]);
				spinnerDTO.setId(i+"");
				customAdapter.add(spinnerDTO);
			}
			customAdapter.notifyDataSetChanged();
		}
	}

	private void initialize(Context context) {
		ListView listView = new ListView(context);

		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(llParams);

		Drawable d = context.getResources().getDrawable(R.drawable.div);
		listView.setDivider(d);
		listView.setDividerHeight(1);
		listView.setBackgroundResource(R.color.white_ff);
		listView.setCacheColorHint(0);

		customAdapter = new CommonAdapter<>(context, this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(customAdapter);

		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(listView);

		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
    public View getView(int viewType, View convertView, ViewGroup parent,Object object, int id) {
        SpinnerDTO listDto = (SpinnerDTO)object;

        if(convertView == null) {
			// A row is inflated only when no recycled view is given, and the cast below expects
			// inflater_list_item's root to be a TextView.
			convertView = ((Activity) this.context).getLayoutInflater().inflate(R.layout.inflater_list_item, null, false);
        }
        ((TextView) convertView).setText(listDto.getValue());
        // The tag carries the DTO so onItemClick can return it without mapping the position back
        // to the data.
        convertView.setTag(listDto);
        return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a listener a tap only closes the dialog.
		if(iPopupListener != null) {
			iPopupListener.onSelectedListener(view.getTag(), this.id);
		}
		dismiss();
	}
}
