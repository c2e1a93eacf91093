/*
 * Maps a response into a list of RepaireProject objects: parseContent delegates to parseProjects,
 * which has JsonMapper build the list from the "RepaireProjectList" entry of the result data.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.RepaireProject;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import java.util.List;

class ProjectListParser extends ResponseHandler {

	ProjectListParser(ProjectListTask task) {
		this.task = task;
	}

	final ProjectListTask task;

	@Override
	public Object parseContent(Object resultData) {
		return parseProjects(resultData);
	}

	public List<RepaireProject> parseProjects(Object resultData) {
		return JsonMapper.parseList(
				RepaireProject.class, "RepaireProjectList", resultData);
	}

}
