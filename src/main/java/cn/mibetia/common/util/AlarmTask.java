/*
 * Base for Runnable jobs scheduled by AlarmTimer. It carries a random integer id, plus the repeat
 * flag and period (in milliseconds) that the timer sets and reads when it reschedules.
 */
package cn.mibetia.common.util;

import java.util.Random;

/**
 * 任务对象
 */
public abstract class AlarmTask implements Runnable {

    private int reference;
    private boolean repeating;
    private long period;

    protected AlarmTask() {
        // The id keys AlarmTimer's task map and serves as the PendingIntent request code, so it
        // identifies the task across the broadcast round trip.
        reference = new Random().nextInt();
    }

    /**
     * 返回任务ID
     *
     * @return ID
     */
    public int getReference() {
        return reference;
    }

    /**
     * 是否重复执行
     *
     * @return 是
     */
    public boolean isRepeating() {
        return repeating;
    }

    /**
     * 设置是否重复执行
     *
     * @param repeating 重复执行
     */
    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    /**
     * 得到运行间隔
     *
     * @return 间隔时间(毫秒)
     */
    public long getPeriod() {
        return period;
    }

    /**
     * 设置运行间隔
     *
     * @param period 间隔时间(毫秒)
     */
    public void setPeriod(long period) {
        this.period = period;
    }

    /**
     * 显示
     *
     * @return
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AlarmTask{");
        sb.append("reference=").append(reference);
        sb.append('}');
        return sb.toString();
    }

}
