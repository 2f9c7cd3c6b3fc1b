package com.xd.telemedicine.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.xd.telemedicine.R;
import com.xd.telemedicine.bean.CureApplyEntity;

import java.util.List;

/**
 * Record entry: a text box and the pictures of the record. bindData shows a stored record
 * read-only. The picture view whose add button was tapped last is kept statically, so the
 * activity can hand it the picker's result (request 99).
 */
public class AddMedicalRecordView extends LinearLayout {
	private static AddNetPictureItemView nowSelectView;
	private EditText content;
	private AddNetPictureItemView pictures;
	private AddNetPictureItemView.OnPictureItemClickListener listener;

	public AddMedicalRecordView(Context context) {
		this(context, null);
	}

	public AddMedicalRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.views_add_medical_record, this);
		content = (EditText) findViewById(R.id.medical_content);
		pictures = (AddNetPictureItemView) findViewById(R.id.medical_pictures);
		pictures.setOnPictureItemClickListener(new AddNetPictureItemView.OnPictureItemClickListener() {
			@Override
			public void onPictureItemClick(AddNetPictureItemView parentView, NetPictureView itemView, int position) {
				if (listener != null) {
					listener.onPictureItemClick(parentView, itemView, position);
				}
			}

			@Override
			public void onPictureDelete(AddNetPictureItemView parentView, NetPictureView itemView, int position) {
				if (listener != null) {
					listener.onPictureDelete(parentView, itemView, position);
				}
			}

			@Override
			public void onAddPictureClick(AddNetPictureItemView parentView, NetPictureView itemView) {
				nowSelectView = parentView;
				if (listener != null) {
					listener.onAddPictureClick(parentView, itemView);
				}
			}
		});
	}

	public static AddNetPictureItemView getNowSelectView() {
		return nowSelectView;
	}

	public void setOnPictureItemClickListener(AddNetPictureItemView.OnPictureItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows a stored apply record: its text, not editable, and its pictures without the add button.
	 */
	public void bindData(CureApplyEntity entity) {
		content.setText(entity.getContent());
		content.setEnabled(false);
		pictures.setPictures(entity.getImages(), false);
	}

	public String getContent() {
		return content.getText().toString();
	}

	public List<String> getPicturePaths() {
		return pictures.getPicturePaths();
	}
}
