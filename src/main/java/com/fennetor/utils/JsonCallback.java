package com.fennetor.utils;

/**
 * Receives the inner JSON of a reply, or the error of a failed request.
 */
public interface JsonCallback {
	void JsonData(String json);

	void ErrorData(Exception e);
}
