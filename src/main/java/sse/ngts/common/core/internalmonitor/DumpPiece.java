/*
 * Snapshot of named values for internal monitoring, stamped with the time it was created.
 * putProperty appends key-value pairs in call order.
 */
package sse.ngts.common.core.internalmonitor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sse.ngts.common.core.model.Model;
import sse.ngts.common.core.util.ValidityUtil;

public class DumpPiece extends Model {
	private Date createTime = new Date();
	private List<Property> properites;
	
	/**
	 * The list is created on the first call even when the key is then rejected, so getProperites
	 * returns null only if this was never called. Keys failing ValidityUtil.isValid are skipped,
	 * and a repeated key adds a second entry.
	 */
	public void putProperty(String key , Object value){
		if(properites == null){
			properites = new ArrayList<Property>();
		}
		if(!ValidityUtil.isValid(key)){
			return;
		}
		Property p = new Property();
		p.key = key;
		p.value = value;
		properites.add(p);
	}
	
	public List<Property> getProperites() {
		return properites;
	}

	public Date getCreateTime(){
		return createTime;
	}

	public class Property extends Model {
		private String key;
		private Object value;
		
		public String getKey() {
			return key;
		}
		public Object getValue() {
			return value;
		}
		
		/**
		 * The id is the key's hash, so equal keys share an id and a null key gives 0.
		 */
		public Long getId(){
			if(key == null){
				return Long.valueOf(0);
			}
			return (long)key.hashCode();
		}
	}
}
