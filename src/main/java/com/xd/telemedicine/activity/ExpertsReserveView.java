package com.xd.telemedicine.activity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xd.telemedicine.R;
import com.xd.telemedicine.activity.expert.business.ExpertCollectManager;
import com.xd.telemedicine.bean.ExpertCollectEntity;
import com.xd.telemedicine.util.AppTools;

/**
 * One collected expert: photo, name, position, hospital and department, and an action button whose
 * menu offers "取消收藏".
 */
public class ExpertsReserveView extends LinearLayout {
	private ImageView photo;
	private TextView name;
	private TextView position;
	private TextView hospital;
	private TextView department;
	private TextView action;
	private ExpertCollectEntity expert;
	private Activity activity;

	public ExpertsReserveView(Context context) {
		this(context, null);
	}

	public ExpertsReserveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		inflate(context, R.layout.views_experts_reserve, this);
		photo = (ImageView) findViewById(R.id.reserve_expert_photo);
		name = (TextView) findViewById(R.id.reserve_expert_name);
		position = (TextView) findViewById(R.id.reserve_expert_position);
		hospital = (TextView) findViewById(R.id.reserve_expert_hospital);
		department = (TextView) findViewById(R.id.reserve_expert_department);
		action = (TextView) findViewById(R.id.reserve_action);
	}

	public void setCollectedExpertView(int index, ExpertCollectEntity entity) {
		expert = entity;
		ImageLoader.getInstance().displayImage(entity.getPhoto(), photo, AppTools.getDisplayImageOptions());
		name.setText(entity.getExpertName());
		position.setText(entity.getPosition());
		hospital.setText(entity.getHospitalName());
		department.setText(entity.getDepartmentName());
	}

	/**
	 * The activity that shows the menu and receives the manager's replies (rows are inflated with
	 * the application context, which cannot show a popup).
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Binds the action button to the expert set last. "取消收藏" asks ExpertCollectManager to remove
	 * him; on success the manager refreshes the list, so the activity gets 102 and rereads it.
	 */
	public void setPopAction(int index) {
		final ExpertCollectEntity target = expert;
		action.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu menu = new PopupMenu(activity, action);
				menu.getMenu().add(R.string.views_cancel_collect);
				menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						ExpertCollectManager.instance().init(((MyActivity) activity).getHandler())
								.removeExpertCollect(target.getID());
						return true;
					}
				});
				menu.show();
			}
		});
	}
}
