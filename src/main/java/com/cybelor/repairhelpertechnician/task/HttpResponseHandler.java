/*
 * Turns a raw HttpResponse into the typed result that execute returns.
 */
package com.cybelor.repairhelpertechnician.task;

import org.apache.http.HttpResponse;

public interface HttpResponseHandler<Result> {
	public Result handleResponse(HttpResponse response);
}
