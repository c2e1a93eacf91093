/*
 * Background task that uploads the photo: it puts photoData under PhotoData in the body, adds the
 * session head read at run time, posts through the handler's executor and returns the ProfileUrl
 * string from UploadPhotoParser. An ApiException goes to setError and null is returned.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class UploadPhotoTask extends RequestTask<Void, Void, String> {

	final UserApi owner;
	private final String photoData;
	private final AppSession session;

	UploadPhotoTask(final UserApi owner,
			final RequestHandler<Void, Void, String> handler,
			final String photoData, final AppSession session) {
		super(handler);
		this.owner = owner;
		this.photoData = photoData;
		this.session = session;
	}

	@Override
	protected String doInBackground(final Void... params) {
		try {
			final UploadPhotoParser parser = new UploadPhotoParser(this);
			final JSONObject body = new JSONObject();
			try {
				// photoData is sent exactly as the caller passed it, with no encoding or checking
				// here; a null value leaves the body empty.
				body.put("PhotoData", this.photoData);
			} catch (final JSONException e) {
				e.printStackTrace();
			}
			return (String) this.callback.getExecutor()
					.execute(
							PacketBuilder.buildPacket(
									this.session.getPackageHead(), body), parser);
		} catch (final ApiException e) {
			setError(e, 1);
		}
		return null;
	}
}
