/*
 * Receives the fields of a successful version-check reply.
 */
package com.belderix.android.mvp.checkversion.view;

public interface CheckVersionView {
	void success(String version_code, String version_name, String description, String name,
	                    String package_name, String release_date, String download_url);
}
