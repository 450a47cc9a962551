/*
 * Callbacks a listener gets when a model changes, is removed, is added, succeeds or fails.
 */
package sse.ngts.common.core.model;

public interface ModelListener<T extends Model> {
	public void modelChanged(T model);
	public void modelRemoved(T model);
	public void modelAdded(T model);
	
	
	public void modelSucceed(T model);
	
	public void modelFailed(T model);
}
