/*
 * Holds a start delay (default 0) and a repeat period (default 50) for a timer task whose run
 * method does nothing; the period is accepted only as an int.
 */
package sse.ngts.common.core.timer;

public class EzTimerTask extends SimpleTimerTask {

	private long period = 50;
	private long delay = 0;

	public EzTimerTask(){
		
	}
	
	
	public EzTimerTask(long delay,int period){
		this.delay=delay;
		this.period=period;
	}
	
	@Override
	public void run() {
		
	}

	public long getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public long getDelay() {
		return delay;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}
	
	
}
