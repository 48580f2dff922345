package app.task;

public abstract class SafeRunnable implements Runnable {

    // Any error thrown by doWork() is swallowed so it can never crash the caller.
    @Override
    public void run() {
        try{
            doWork();
        }catch(Throwable e){
            // ignored on purpose
        }
    }

    /**
     * Implementations may throw anything, including errors; run() discards it.
     */
    public abstract void doWork() throws Throwable ;

}
