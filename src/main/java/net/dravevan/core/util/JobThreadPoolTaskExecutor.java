package net.dravevan.core.util;

import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * Job pool whose sizes can be changed in either order, growing or shrinking.
 * Starts with {@link #DEFAULT_CORE_POOL_SIZE} threads until the server configures the pools.
 */
public class JobThreadPoolTaskExecutor extends ThreadPoolTaskExecutor {

    public static final int DEFAULT_CORE_POOL_SIZE = 10;

    public JobThreadPoolTaskExecutor() {
        super.setCorePoolSize(DEFAULT_CORE_POOL_SIZE);
    }

    @Override
    public void setCorePoolSize(int corePoolSize) {
        if (corePoolSize > getMaxPoolSize()) {
            super.setMaxPoolSize(corePoolSize);
        }
        super.setCorePoolSize(corePoolSize);
    }

    @Override
    public void setMaxPoolSize(int maxPoolSize) {
        if (maxPoolSize < getCorePoolSize()) {
            super.setCorePoolSize(maxPoolSize);
        }
        super.setMaxPoolSize(maxPoolSize);
    }
}
