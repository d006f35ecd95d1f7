/*
 * Schedules AlarmTask jobs through the system AlarmManager, as an app-wide singleton. schedule and
 * scheduleAtFixedRate store the task in taskMap under its reference and set a one-shot RTC_WAKEUP
 * broadcast whose intent carries that reference. The receiver registered in the constructor looks
 * the task up and runs it on a cached thread pool. It then either re-arms the alarm one period
 * later or drops the task. Repetition is therefore built by chaining one-shot alarms, gated by
 * both the task's repeating flag and the shared running flag.
 */
package cn.mibetia.common.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlarmTimer {

    private static AlarmTimer instance;
    /**
     * The class name serves as the action both for the receiver's IntentFilter and for every alarm
     * intent, which is what links the alarms to that receiver.
     */
    private static final String ACTION = AlarmTimer.class.getName();
    private static final String REFERENCE = "REFERENCE";
    private Context context;
    private AlarmManager alarmManager;
    private AlarmReceiver receiver;
    /**
     * ConcurrentHashMap lets purge remove entries while iterating over values, and lets schedulers
     * and the receiver use the map from different threads.
     */
    private Map<Integer, AlarmTask> taskMap = new ConcurrentHashMap<Integer, AlarmTask>();
    /**
     * Global switch: cancel and purge clear it, and any schedule call sets it again. While it is
     * false, repeating tasks are removed after their next run instead of re-armed.
     */
    private boolean running = false;
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 广播接收
     */
    public class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                // A missing extra reads as 0; references with no entry in the map, including tasks
                // already removed, are ignored.
                int reference = intent.getIntExtra(REFERENCE, 0);
                AlarmTask task = taskMap.get(reference);
                if (null != task) {
                    executor.execute(task);
                    // The task is submitted before this check, so it still runs once after cancel.
                    // The next alarm is measured from now, not from the last scheduled time. For
                    // example, with a period of 60000 and a broadcast arriving 2 s late, the next
                    // run comes about 62 s after the previous scheduled one.
                    if (running && task.isRepeating()) {//是否循环执行
                        // The same intent and request code are reused, so the task reference
                        // travels on to the next broadcast.
                        PendingIntent sender = PendingIntent.getBroadcast(context, task.getReference(), intent, PendingIntent.FLAG_ONE_SHOT);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + task.getPeriod(), sender);
                    } else {
                        // One-shot tasks, and repeating tasks after cancel, leave the map here, so
                        // a later broadcast with their reference finds nothing.
                        taskMap.remove(reference);
                    }
                }
            }
        }
    }

    /**
     * 构造
     *
     * @param context 上下文
     */
    private AlarmTimer(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        receiver = new AlarmReceiver();
        // The receiver is registered on the application context that getInstance supplies;
        // finalize unregisters it.
        this.context.registerReceiver(receiver, new IntentFilter(ACTION));
    }

    /**
     * 得到单例对象
     *
     * @param context 上下文
     * @return 单例
     */
    public synchronized static AlarmTimer getInstance(Context context) {
        if (null == instance) {
            // Storing the application context keeps the singleton from holding on to an Activity
            // passed in by a caller.
            instance = new AlarmTimer(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 注销接收器
     *
     * @throws Throwable
     */
    protected void finalize() throws Throwable {
        context.unregisterReceiver(receiver);
        super.finalize();
    }

    /**
     * 取消任务
     */
    public void cancel() {
        // Only clears running; alarms already set still fire and their tasks still run once, but
        // repeating tasks are then removed rather than re-armed.
        running = false;
    }

    /**
     * 停止重复动作
     *
     * @param task 任务
     */
    public void stopRepeating(AlarmTask task) {
        if (null != task) {
            task.setRepeating(false);
        }
    }

    /**
     * 清空所有任务
     *
     * @return 0
     */
    public int purge() {
        // Alarms already set with AlarmManager are left in place and still fire, but onReceive
        // finds no task for them once the entries are gone.
        for (AlarmTask task : taskMap.values()) {
            task.setRepeating(false);
            taskMap.remove(task.getReference());
        }
        running = false;
        return 0;
    }

    /**
     * 启动定时任务
     *
     * @param task 任务
     * @param when 首次运行时间
     */
    public void schedule(AlarmTask task, Date when) {
        if (null != task && null != when) {
            running = true;
            // One-shot scheduling turns repeating off and sets the period to 0, so onReceive
            // removes the task after its single run.
            task.setRepeating(false);
            task.setPeriod(0);
            taskMap.put(task.getReference(), task);
            Intent intent = new Intent(ACTION);
            intent.putExtra(REFERENCE, task.getReference());
            // Extras do not distinguish PendingIntents, so the task reference used as the request
            // code is what keeps each task's pending broadcast separate.
            PendingIntent sender = PendingIntent.getBroadcast(context, task.getReference(), intent, PendingIntent.FLAG_ONE_SHOT);
            alarmManager.set(AlarmManager.RTC_WAKEUP, when.getTime(), sender);
        }
    }

    /**
     * 启动定时任务
     *
     * @param task  任务
     * @param delay 延迟运行时间
     */
    public void schedule(AlarmTask task, long delay) {
        // The delay becomes an absolute wall-clock time: a delay of 5000 at time T gives when = T
        // + 5000.
        schedule(task, (new Date(System.currentTimeMillis() + delay)));
    }

    /**
     * 启动定时任务
     *
     * @param task   任务
     * @param delay  延迟运行时间
     * @param period 任务间隔
     */
    public void schedule(AlarmTask task, long delay, long period) {
        // A delay plus a period goes straight to the fixed-rate path, so the task repeats.
        scheduleAtFixedRate(task, delay, period);
    }

    /**
     * 启动定时任务
     *
     * @param task   任务
     * @param when   首次运行时间
     * @param period 任务间隔
     */
    public void schedule(AlarmTask task, Date when, long period) {
        scheduleAtFixedRate(task, when, period);
    }

    /**
     * 启动定时任务
     *
     * @param task   任务
     * @param delay  延迟运行时间
     * @param period 任务间隔
     */
    public void scheduleAtFixedRate(AlarmTask task, long delay, long period) {
        scheduleAtFixedRate(task, (new Date(System.currentTimeMillis() + delay)), period);
    }

    /**
     * 启动定时任务
     *
     * @param task   任务
     * @param when   首次运行时间
     * @param period 任务间隔
     */
    public void scheduleAtFixedRate(AlarmTask task, Date when, long period) {
        if (null != task && null != when) {
            running = true;
            // With a period of 0, each run re-arms the alarm for the current moment.
            task.setRepeating(true);
            task.setPeriod(period);
            taskMap.put(task.getReference(), task);
            Intent intent = new Intent(ACTION);
            intent.putExtra(REFERENCE, task.getReference());
            PendingIntent sender = PendingIntent.getBroadcast(context, task.getReference(), intent, PendingIntent.FLAG_ONE_SHOT);
            alarmManager.set(AlarmManager.RTC_WAKEUP, when.getTime(), sender);
        }
    }

}
