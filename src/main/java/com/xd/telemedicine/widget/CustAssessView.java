package com.xd.telemedicine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.xd.telemedicine.R;
import com.xd.telemedicine.bean.AssessListEntity;

/**
 * The grades (as stars) and remarks given to the doctor and the expert of one order.
 */
public class CustAssessView extends LinearLayout {
	private RatingBar doctorGrade;
	private TextView doctorRemark;
	private RatingBar expertGrade;
	private TextView expertRemark;

	public CustAssessView(Context context) {
		this(context, null);
	}

	public CustAssessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.views_cust_assess, this);
		doctorGrade = (RatingBar) findViewById(R.id.assess_doctor_grade);
		doctorRemark = (TextView) findViewById(R.id.assess_doctor_remark);
		expertGrade = (RatingBar) findViewById(R.id.assess_expert_grade);
		expertRemark = (TextView) findViewById(R.id.assess_expert_remark);
	}

	/**
	 * Prepares the view for showing an assessment: the stars only display, they take no input.
	 */
	public void setAssessData() {
		doctorGrade.setIsIndicator(true);
		expertGrade.setIsIndicator(true);
	}

	/**
	 * Grades arrive as text such as "4.5" ("0" when not graded).
	 */
	public void bindData(AssessListEntity entity) {
		doctorGrade.setRating(Float.parseFloat(entity.getDoctorGrade()));
		doctorRemark.setText(entity.getDoctorEvaluate());
		expertGrade.setRating(Float.parseFloat(entity.getExpertGrade()));
		expertRemark.setText(entity.getExpertEvaluate());
	}
}
