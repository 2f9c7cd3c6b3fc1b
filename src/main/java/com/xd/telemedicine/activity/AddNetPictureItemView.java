/*
 * Keeps a list of picture paths and rebuilds every tile from it whenever setPictures, a pick
 * result or a long press changes it. Each tile's captured position therefore matches its list
 * index until the next change. Callers reach the grid through the listener. Tapping add also
 * launches the picker from the activity found by unwrapping the view's context.
 */
package com.xd.telemedicine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.xd.telemedicine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of picture tiles (NetPictureView), followed, while pictures may be added, by an add
 * button. The add button opens the system picker (request 99) from the hosting activity; the
 * activity hands the result back through onActivityResult. A long press on a picture removes it
 * while adding is allowed.
 */
public class AddNetPictureItemView extends GridLayout {
	/**
	 * Request code for the picker. An activity must pass results with this code to
	 * onActivityResult for the picked picture to be added.
	 */
	public static final int REQUEST_PICK_PICTURE = 99;

	public interface OnPictureItemClickListener {
		void onPictureItemClick(AddNetPictureItemView parentView, NetPictureView itemView, int position);

		void onPictureDelete(AddNetPictureItemView parentView, NetPictureView itemView, int position);

		void onAddPictureClick(AddNetPictureItemView parentView, NetPictureView itemView);
	}

	/**
	 * The list the tiles are drawn from; getPicturePaths hands out this same list.
	 */
	private final List<String> picturePaths = new ArrayList<String>();
	private boolean editable = true;
	private OnPictureItemClickListener listener;

	public AddNetPictureItemView(Context context) {
		this(context, null);
	}

	public AddNetPictureItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Four tiles per row. For example, three pictures plus the add button fill one row, and a
		// fifth tile starts the next.
		setColumnCount(4);
		showPictures();
	}

	public void setOnPictureItemClickListener(OnPictureItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the pictures (web URLs or local uris); editable says whether the add button shows.
	 */
	public void setPictures(List<String> paths, boolean editable) {
		picturePaths.clear();
		// A null list leaves the grid empty, showing just the add button when editable.
		if (paths != null) {
			picturePaths.addAll(paths);
		}
		this.editable = editable;
		showPictures();
	}

	public List<String> getPicturePaths() {
		return picturePaths;
	}

	/**
	 * Takes the picker's answer to request 99: the picked picture's uri joins the list.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, another request code, or an intent without a uri changes nothing.
		if (requestCode == REQUEST_PICK_PICTURE && resultCode == Activity.RESULT_OK && data != null
				&& data.getData() != null) {
			picturePaths.add(data.getData().toString());
			showPictures();
		}
	}

	private void showPictures() {
		// Each call discards all tiles and builds them again, so the listeners on old tiles go
		// with them.
		removeAllViews();
		for (int i = 0; i < picturePaths.size(); i++) {
			// position is copied into a final so each listener keeps its own index.
			final int position = i;
			final NetPictureView item = newTile();
			item.setBackgroundResource(R.drawable.views_picture_bg);
			item.setPath(picturePaths.get(i));
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onPictureItemClick(AddNetPictureItemView.this, item, position);
					}
				}
			});
			if (editable) {
				item.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Removing before rebuilding keeps indexes consistent. With paths [a, b,
						// c], a long press on b removes index 1, and the rebuild gives c position
						// 1. The listener then gets the removed tile and its old index.
						picturePaths.remove(position);
						showPictures();
						if (listener != null) {
							listener.onPictureDelete(AddNetPictureItemView.this, item, position);
						}
						return true;
					}
				});
			}
			addView(item);
		}
		if (editable) {
			final NetPictureView add = newTile();
			add.setImageResource(R.drawable.views_add_picture);
			add.setContentDescription(getContext().getString(R.string.views_add_picture));
			add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener runs before the picker opens, so it can note which grid asked
					// before the result comes back.
					if (listener != null) {
						listener.onAddPictureClick(AddNetPictureItemView.this, add);
					}
					// Without an activity in the context chain the picker is not opened, though
					// the listener has already been told.
					Activity activity = findActivity();
					if (activity != null) {
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("image/*");
						activity.startActivityForResult(intent, REQUEST_PICK_PICTURE);
					}
				}
			});
			addView(add);
		}
	}

	private NetPictureView newTile() {
		NetPictureView tile = new NetPictureView(getContext());
		// Tile side is 72 dp and margin 4 dp, converted to pixels by density and truncated. At
		// density 1.5 this gives 108 px tiles with 6 px margins.
		int size = (int) (72 * getResources().getDisplayMetrics().density);
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		LayoutParams params = new LayoutParams();
		params.width = size;
		params.height = size;
		params.setMargins(margin, margin, margin, margin);
		tile.setLayoutParams(params);
		return tile;
	}

	private Activity findActivity() {
		Context context = getContext();
		// Unwraps ContextWrapper layers, such as a themed wrapper, until an Activity appears. A
		// chain that ends in a plain context returns null.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}
}
