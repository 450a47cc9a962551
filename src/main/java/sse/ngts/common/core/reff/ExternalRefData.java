/*
 * Collects external reference records in one shared list. addGTSRecord turns parallel arrays of
 * segment begin and end times into text records of the form sequence|begin|end, each tagged with
 * the GTS table code. It adds them at most once, until reset clears both the list and the flag.
 */
package sse.ngts.common.core.reff;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import sse.ngts.common.core.ngts.NgtsConstant;
import sse.ngts.common.core.util.TimeUtils;
import sse.ngts.common.core.util.ValidityUtil;

public class ExternalRefData {
	
	private static final Logger log = Logger.getLogger(ExternalRefData.class);
	
    public static final String TIME_PATTERN = "HHmmss";
    private static ExternalRefData instance = new ExternalRefData();
    
    public static ExternalRefData getInstance() {
        return instance;
    }
    
    private List<ExternalRefRecord> dataList = new ArrayList<ExternalRefRecord>();
    
    private transient boolean isGTSAdded = false;
    
    public synchronized void addGTSRecord(int[] beginTime,int[] endTime) {
    	if (isGTSAdded) {
    		return; //已经添加
    	}
    	if (!ValidityUtil.isValid(beginTime) || !ValidityUtil.isValid(endTime)) {
    		return;
    	}
    	// Null, invalid or mismatched arrays add nothing and leave the flag false, so a later call
    	// can still add the records.
    	if (beginTime.length!=endTime.length) {
    		return;
    	}
    	for (int i=0;i<beginTime.length;i++) {
    		StringBuffer textSB = new StringBuffer();
    		// The sequence is 1-based and two digits wide: index 0 becomes "01" and index 9
    		// becomes "10".
    		textSB.append(String.format("%02d", i+1));
    		textSB.append("|");
    		try {
				textSB.append(TimeUtils.getGTSTimeStr(beginTime[i],TIME_PATTERN));
			} catch (ParseException e) {
				// On a parse failure the time field stays empty, giving for example "01||"
				// followed by the end time, and the record is still added.
				log.error(e,e);
			}
    		textSB.append("|");
    		try {
				textSB.append(TimeUtils.getGTSTimeStr(endTime[i],TIME_PATTERN));
			} catch (ParseException e) {
				log.error(e,e);
			}
    		String text = textSB.toString();
    		ExternalRefRecord record = new ExternalRefRecord();
    		record.setTablIdCod(String.valueOf((char) NgtsConstant.TABIDCOD_GTS));
    		// The length counts the characters of the assembled text.
    		record.setDataLength(text.length());
    		record.setText(text);
    		addExternalRefRecord(record);
    	}
    	this.isGTSAdded = true;    	    	
    }
    
    public void addExternalRefRecord(ExternalRefRecord record) {
    	if (record== null) {
    		return;
    	}
    	dataList.add(record);
    }
    
    public List<ExternalRefRecord> getDataList() {
    	return dataList;
    }
    
    public void reset() {
    	// The same list object is emptied, so a list returned earlier by getDataList is emptied
    	// too.
    	dataList.clear();
    	isGTSAdded = false;
    }
    
    
}
