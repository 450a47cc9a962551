/*
 * Plain event that carries an integer id, a payload, an owner, text and a creation time taken in
 * the constructor. It also has a mutable return-data slot that handlers can fill. The static
 * getEventId overloads turn the name of a public static field into its int value by reflection,
 * searching Event by default or a class given by name.
 */
package sse.ngts.common.core.framework.chain;

import java.lang.reflect.Field;

import org.apache.log4j.Logger;

public class SimpleEvent implements Event {
	private static final Logger log = Logger.getLogger(SimpleEvent.class);
	protected Object data;
	protected Object returnData;
	/**
	 * Zero also serves as the result getEventId returns when a lookup fails.
	 */
	protected int Id = 0;
	protected Object owner;
	protected String text;
	protected long time;

	public SimpleEvent(int id, Object data, Object owner,
			String text) {
		super();
		this.Id = id;
		this.data = data;
		this.owner = owner;
		this.text = text;
		this.time = System.currentTimeMillis();
	}
	
	public static int getEventId(String eventIdStr) {
		return getEventId(Event.class , eventIdStr);
	}
	
	/**
	 * A null argument or an unknown class name yields 0 rather than an exception.
	 */
	public static int getEventId(String clazzName , String eventIdStr) {
		if(clazzName == null || eventIdStr == null){
			return 0;
		}
		try {
			Class clazz = Class.forName(clazzName);
			return getEventId(clazz, eventIdStr);
		} catch (ClassNotFoundException e) {
			log.error("ClassNotFound", e);
			return 0;
		}
	}
	
	public static int getEventId(Class clazz , String eventIdStr){
		if(clazz == null || eventIdStr == null){
			return 0;
		}
		try {
			// getField finds only public fields, including inherited ones. field.get(null) works
			// only on static fields; an instance field throws, and the catch below turns that into
			// 0.
			Field field = clazz.getField(eventIdStr);
			Object o = field.get(null);
			// A primitive int constant arrives boxed as Integer. A long or String field fails this
			// test and gives 0.
			if (o == null || !(o instanceof Integer)) {
				return 0;
			}
			return ((Integer)o).intValue();
		} catch (Exception e) {
			log.error("getEventId error", e);
			return 0;
		} 
	}
	
    /**
     * Text and timestamp are left out of this form.
     */
    public String toString() {
        return "SimpleEvent [Id=" + Id + ", data=" + data + ", owner="
        		+ owner + "]";
    }
	
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
	public int getId() {
		return this.Id;
	}
	
	public Object getOwner() {
		return this.owner;
	}
	
	public String getTxt() {
		return this.text;
	}

	public long getTimeStamp() {
		return this.time;
	}
	public Object getReturnData() {
		return returnData;
	}
	public void setReturnData(Object data) {
		this.returnData = data;
	}

}
