/*
 * Returns a model's name for display, or null when the model is null.
 */
package sse.ngts.common.core.model;

public class ModelUtil {
	
	public static String getModelDisplayName(Model model) {
		if (model == null)
			return null;
		return model.getName();
	}

}
