/*
 * Loads the repair project list in the background. The task builds a packet from the session's
 * package head with no request body, sends it through the callback's executor with a
 * ProjectListParser, and returns the parsed list.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.RepaireProject;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import java.util.List;

import org.json.JSONObject;

class ProjectListTask extends RequestTask<Void, Void, List<RepaireProject>> {

	private final AppSession session;

	ProjectListTask(RepairRepository repository, RequestHandler callback,
			AppSession session) {
		super(callback);
		this.owner = repository;
		this.session = session;
	}

	final RepairRepository owner;

	@Override
	protected List<RepaireProject> doInBackground(Void... params) {
		return fetchProjects(params);
	}

	protected List<RepaireProject> fetchProjects(Void... params) {
		List<RepaireProject> projects = null;
		try {
			ProjectListParser parser = new ProjectListParser(this);
			JSONObject packet = PacketBuilder.buildPacket(session.getPackageHead(),
					null);
			// The executor returns Object, so the raw List cast is unchecked. On ApiException,
			// setError records code 1 and null is returned.
			projects = (List) callback.getExecutor().execute(packet, parser);
		} catch (ApiException e) {
			setError(e, 1);
		}
		return projects;
	}

}
