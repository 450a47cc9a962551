/*
 * Declares access to a record's fields by name as plain Objects, and to its session id.
 */
package sse.ngts.common.core.biz;

public interface IRecord {
    Object getField(String fieldName);

    void setField(String fieldName, Object value);
    
    String getSessionId();
}
