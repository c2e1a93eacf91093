/*
 * Shows every RepaireProject in a ListView through RepairProjectAdapter, seeded with a copy of the
 * current selection. Both buttons close the popup. Only confirm passes the adapter's
 * getSelectedProjects result to the listener, so the caller's own list is never handed to the
 * adapter.
 */
package com.cybelor.repairhelpertechnician.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.adapter.RepairProjectAdapter;
import com.cybelor.repairhelpertechnician.model.RepaireProject;

/**
 * 服务工种多选弹窗：列出全部维修项目并勾选已选的，点确定时回报新的选择
 */
public class WorkTypePopupWindow extends FullWidthPopup implements
		View.OnClickListener {

	/**
	 * 维修项目Adapter
	 */
	private RepairProjectAdapter adapter;
	/**
	 * 选择监听
	 */
	private OnProjectsSelectedListener projectsSelectedListener;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param allProjects
	 *            全部维修项目
	 * @param selectedProjects
	 *            已选的维修项目（复制一份，取消时不改动）
	 */
	public WorkTypePopupWindow(Context context,
			List<RepaireProject> allProjects,
			List<RepaireProject> selectedProjects) {
		super(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.popup_work_type, null);
		// A null selection is passed on as null rather than copied, leaving its handling to the
		// adapter.
		adapter = new RepairProjectAdapter(context, allProjects,
				selectedProjects == null ? null
						: new ArrayList<RepaireProject>(selectedProjects));
		((ListView) view.findViewById(R.id.work_type_listview))
				.setAdapter(adapter);
		view.findViewById(R.id.work_type_cancel).setOnClickListener(this);
		view.findViewById(R.id.work_type_confirm).setOnClickListener(this);
		setContentView(view);
	}

	public void setOnProjectsSelectedListener(
			OnProjectsSelectedListener listener) {
		this.projectsSelectedListener = listener;
	}

	@Override
	public void onClick(View view) {
		// Any other clicked view, including cancel, skips the listener.
		if (view.getId() == R.id.work_type_confirm
				&& projectsSelectedListener != null) {
			projectsSelectedListener.onProjectsSelected(adapter
					.getSelectedProjects());
		}
		// Dismissal follows the callback, so the listener runs while the popup is still showing.
		dismiss();
	}
}
