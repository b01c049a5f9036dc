package net.dravevan.core;

import net.dravevan.logging.ConfigurableLogbackLoggingSystem;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.logging.LoggingSystem;

/**
 * Starts the core on its own: {@link CoreApplication} with the "standalone" profile, which connects to the server
 * named in the core config file.
 */
public final class CoreMain {

    private CoreMain() {
    }

    public static void main(String[] args) {
        System.setProperty(LoggingSystem.SYSTEM_PROPERTY, ConfigurableLogbackLoggingSystem.class.getName());
        SpringApplication application = new SpringApplication(CoreApplication.class);
        application.setWebApplicationType(WebApplicationType.NONE);
        application.setAdditionalProfiles("standalone");
        application.run(args);
    }
}
