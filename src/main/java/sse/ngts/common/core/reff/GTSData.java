/*
 * Works out the market's trading phase and trading-segment number from the configured segment
 * times. The phase uses millisecond arrays compared with TimeUtils.getHostTimeMillis. Segment
 * numbers use HHmmss arrays compared with TimeUtils.getHostTime. Each pair is set separately and
 * must match its own clock's time base. refreshTradingPhase and refreshTradePeriodNum compute and
 * cache their results. getTradingPhase, getTradePeriodNum, getTradingPhaseDesc() and
 * isTradingPhase only read those caches, so they reflect the last refresh.
 */
package sse.ngts.common.core.reff;

import org.apache.log4j.Logger;

import sse.ngts.common.core.biz.BizConstant;
import sse.ngts.common.core.util.TimeUtils;

/**
 * 
 * 管理平台内部数据
 * 
 */
public class GTSData implements BizConstant {

    private static final Logger log = Logger.getLogger(GTSData.class);

    // 交易阶段 未启动
    public static final int NOTREADY = -1;

    // 交易阶段 试交易
    public static final int TRIAL = 1;

    // 交易阶段 交易
    public static final int TRADE = 2;

    // 交易阶段 休市
    public static final int BREAK = 3;

    // 交易阶段 尾盘波幅限制
    public static final int ENDING = 4;

    // 交易阶段 闭市
    public static final int CLOSED = 5;

    // 交易系统信息不可用
    public static final int GTSNOTAVAILABLE = 6;

    // 开市
    public static final String TRADE_DESC = "开市";

    // 开市前
    public static final String TRADE_BEFORE_DESC = "开市前";

    // 休市
    public static final String BREAK_DESC = "休市";

    // 闭市
    public static final String CLOSED_DESC = "闭市";

    // 每段的开始毫秒时间
    private int[] phaseStartMillis = null;

    // 每段的结束毫秒时间
    private int[] phaseEndMillis = null;

    // 每段开始时间(HHmmss)
    private int[] phaseStart = null;

    // 每段结束时间(HHmmss)
    private int[] phaseEnd = null;

    // 试交易波幅限制时间
    private int trialPeriodLength;

    // 尾盘波幅限制时间
    private int endingPeriodLength;

    // 当前交易阶段
    private int currentPhase = -1;

    // 当前时刻交易时段编号
    private int periodNum = -1;

    /**
     * @return phaseStartMillis
     */
    public int[] getPhaseStartMillis() {
        return phaseStartMillis;
    }

    /**
     * @param phaseStartMillis 设置 phaseStartMillis
     */
    public void setPhaseStartMillis(int[] phaseStartMillis) {
        this.phaseStartMillis = phaseStartMillis;
    }

    /**
     * @return phaseEndMillis
     */
    public int[] getPhaseEndMillis() {
        return phaseEndMillis;
    }

    /**
     * @param phaseEndMillis 设置 phaseEndMillis
     */
    public void setPhaseEndMillis(int[] phaseEndMillis) {
        this.phaseEndMillis = phaseEndMillis;
    }

    /**
     * @return phaseStart
     */
    public int[] getPhaseStart() {
        return phaseStart;
    }

    /**
     * @param phaseStart 设置 phaseStart
     */
    public void setPhaseStart(int[] phaseStart) {
        this.phaseStart = phaseStart;
    }

    /**
     * @return phaseEnd
     */
    public int[] getPhaseEnd() {
        return phaseEnd;
    }

    /**
     * @param phaseEnd 设置 phaseEnd
     */
    public void setPhaseEnd(int[] phaseEnd) {
        this.phaseEnd = phaseEnd;
    }

    /**
     * 刷新当前交易阶段
     * 
     * @return 交易阶段
     */
    public int refreshTradingPhase() {
        // The phase is computed on every call, but only a change is logged and stored.
        int newPhase = getTradingPhase0();
        if (currentPhase != newPhase) {
            // currentPhase starts at -1, so the first change is logged as coming from NOTREADY.
            log.info("Trade Phase Switch:[" + this.getPhaseText(currentPhase) + " to "
                + getPhaseText(newPhase) + "]");
            currentPhase = newPhase;
        }
        return newPhase;
    }

    /**
     * 获得当前的交易阶段
     * 
     * @return 当前的交易阶段
     */
    public int getTradingPhase() {
        return currentPhase;
    }

    /**
     * 获得阶段名字
     * 
     * @param phase 阶段
     * @return 阶段名字
     */
    private String getPhaseText(int phase) {
        // GTSNOTAVAILABLE has a name here but no case in getTradingPhaseDesc, which returns an
        // empty string for it.
        switch (phase) {
            case NOTREADY:
                return "NOTREADY";
            case TRIAL:
                return "TRIAL";
            case TRADE:
                return "TRADE";
            case BREAK:
                return "BREAK";
            case ENDING:
                return "ENDING";
            case CLOSED:
                return "CLOSED";
            case GTSNOTAVAILABLE:
                return "GTSNOTAVAILABLE";
            default:
                return "";
        }
    }

    /**
     * 获得交易阶段
     * 
     * @return 交易阶段
     */
    private int getTradingPhase0() {
        // Each field is read once, so the whole evaluation uses one pair of arrays even if a
        // setter replaces a field meanwhile. Both arrays must be in ascending order.
        // phaseEndMillis must be at least as long as phaseStartMillis, because the loop indexes it
        // by the start array's length.
        int[] phasestart = phaseStartMillis;
        int[] phaseend = phaseEndMillis;
        // 如果结束时间或者开始时间没有设置
        if ((null == phasestart) || (null == phaseend)) {
            // 返回系统不可用
            return GTSNOTAVAILABLE;
        }
        // 如果没有任何交易时段
        if (phasestart.length == 0) {
            // 返回系统不可用
            return GTSNOTAVAILABLE;
        }
        // 获取系统当前时间
        long time = TimeUtils.getHostTimeMillis();
        // 如果系统现在时间比第一分区的开始时间还小
        if (time < phasestart[0]) {
            // 返回未准备好
            return NOTREADY;
        }
        // 遍历所有的开始时间
        for (int i = 0; i < phasestart.length; i++) {
            // 如果系统当前时间比一个开始时间要大
            if (time >= phasestart[i]) {
                // 如果现在系统时间与该分区开始时间相差小于试交易波幅限制时间
                if ((time - phasestart[i]) < this.getTrialPeriodLength()) {
                    // 试交易
                    return TRIAL;
                }
                // 如果现在系统时间小于结束时间
                else if (time <= phaseend[i]) {
                    // 如果现在时间与结束时间相差小于尾盘波幅限制的长度
                    if ((phaseend[i] - time) < this.getEndingPeriodLength()) {
                        // 尾盘波幅限制
                        return ENDING;
                    }
                    // 如果不满足其他条件，则为交易
                    return TRADE;
                }
            } else if (i > 0) { // 如果现在时间小于开始时间且不是第一时段
                // Reached when time falls before segment i but after segment i-1 has ended. Worked
                // example with starts {1000, 5000}, ends {3000, 8000}, trial length 100 and ending
                // length 200: 1050 is TRIAL; 2000 is TRADE; 2900 is ENDING, since 3000 - 2900 <
                // 200; 4000 passes segment 0 and falls before segment 1, so it is BREAK; 9000
                // finishes the loop and is CLOSED.
                return BREAK;
            }
        }
        // 闭市
        return CLOSED;
    }

    /**
     * 获得阶段的描述
     * 
     * @param phase 阶段
     * @return 阶段的描述
     */
    public String getTradingPhaseDesc(int phase) {
        // TRIAL, TRADE and ENDING all map to the open-market text, while GTSNOTAVAILABLE and
        // unknown values give an empty string.
        String phaseDesc = "";
        // 根据不同的阶段来确定描述内容
        switch (phase) {
            case NOTREADY:
                phaseDesc = TRADE_BEFORE_DESC;
                break;
            case TRIAL:
                phaseDesc = TRADE_DESC;
                break;
            case TRADE:
                phaseDesc = TRADE_DESC;
                break;
            case BREAK:
                phaseDesc = BREAK_DESC;
                break;
            case ENDING:
                phaseDesc = TRADE_DESC;
                break;
            case CLOSED:
                phaseDesc = CLOSED_DESC;
                break;
            default:
                break;
        }
        return phaseDesc;
    }

    /**
     * 获得当前阶段的描述
     * 
     * @return 阶段的描述
     */
    public String getTradingPhaseDesc() {
        // This reads the cached phase and does not compute a fresh one.
        return this.getTradingPhaseDesc(getTradingPhase());
    }

    /**
     * 刷新当前交易时段编号
     * 
     * @return 交易段号
     */
    public int refreshTradePeriodNum() {
        int i = 0;
        // If either array is missing, the cached number is returned unchanged rather than reset.
        if (phaseStart == null || phaseEnd == null) {
            // 如果交易段开始时间或结束时间没有设置，返回当前值
            return periodNum;
        }

        long time = TimeUtils.getHostTime();

        // 判断当前时刻在哪个交易段内,如果阶段编号开始时间小于当前时间,并且阶段编号结束时间大于当前时间,说明当前时间在该阶段内
        for (i = 0; i < phaseStart.length; i++) {
            // Bounds are inclusive and the first matching segment wins. With starts {93000,
            // 130000} and ends {113000, 150000}, 140000 gives 1, and 120000 matches no segment, so
            // the result is -1.
            if (time >= phaseStart[i] && time <= phaseEnd[i]) {
                // 当前时间为第 i 个交易阶段
                periodNum = i;
                return i;
            }
        }

        // 当前时间不在任何交易段内,返回 -1
        periodNum = -1;
        return periodNum;

    }

    /**
     * 获得当前交易时段编号(第几段)
     * 
     * @return 当前交易时段编号
     */
    public int getTradePeriodNum() {
        return periodNum;
    }

    /**
     * 获得已经经过的最大交易时段编号
     * 
     * @return 已经经过的最大交易时段编号
     */
    public int getPassedMaxTradePeriodNum() {
        int i = 0;

        // This local variable shadows the field, so this method never changes the cached segment
        // number.
        int periodNum = -1;

        if (phaseStart == null || phaseEnd == null) {
            // 如果没有可用交易段时间，返回 -1
            return periodNum;
        }

        long time = TimeUtils.getHostTime();
        // 判断当前时刻在哪个交易段内,如果阶段编号开始时间小于当前时间,并且阶段编号结束时间大于当前时间,说明当前时间在该阶段内
        for (i = 0; i < phaseStart.length; i++) {
            if (time >= phaseStart[i] && time <= phaseEnd[i]) {
                // 当前时间为第 i 个交易阶段
                return i;
            }

            // A time before segment i means segment i - 1 was the last one passed. With the
            // example arrays above, 120000 returns 0 and 90000 returns -1.
            if (time < phaseStart[i]) {
                return i - 1;
            }
        }
        // Reached only after the last segment has ended, so the last segment has passed; with no
        // segments this is -1.
        return phaseStart.length - 1;
    }

    /**
     * 判断参考数据是否已经初始化完毕
     * 
     * @return true 参考数据是否已经初始化完毕 false
     */
    public boolean isGTSReady() {
        // Only the millisecond arrays are checked; the HHmmss arrays used for segment numbers may
        // still be null.
        if (null != phaseEndMillis && null != phaseStartMillis) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当前时刻是否已经闭市
     * 
     * @return 是否已经闭市
     */
    public boolean isMarketClosed() {
        if (phaseEndMillis == null || phaseEndMillis.length == 0) {
            // 没有可比较的结束时间时视为闭市
            return true;
        } else {
            // Compares the time with the last segment's end in milliseconds; exactly at that end
            // the market is not yet closed.
            return (TimeUtils.getHostTimeMillis() > phaseEndMillis[phaseEndMillis.length - 1]);
        }
    }

    /**
     * 判断是不是处于交易状态
     * 
     * @return true 处于交易状态 false
     */
    public boolean isTradingPhase() {
        // Uses the cached number, so this is true only if the last refreshTradePeriodNum found a
        // segment.
        if (getTradePeriodNum() > -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return 取得值 trialPeriodLength
     */
    public int getTrialPeriodLength() {
        return trialPeriodLength;
    }

    /**
     * @param trialPeriodLength 设置 trialPeriodLength.
     */
    public void setTrialPeriodLength(int trialPeriodLength) {
        this.trialPeriodLength = trialPeriodLength;
    }

    /**
     * @return 取得值 endingPeriodLength
     */
    public int getEndingPeriodLength() {
        return endingPeriodLength;
    }

    /**
     * @param endingPeriodLength 设置 endingPeriodLength.
     */
    public void setEndingPeriodLength(int endingPeriodLength) {
        this.endingPeriodLength = endingPeriodLength;
    }

}
