/*
 * Defines, once at class load, the descriptor of the core config file: a header comment plus five
 * keyed properties for the server address, port, access key and logging file size and count, each
 * with the comment shown to users.
 */
package net.dravevan.core.standalone.file.cfg;

import software.pritanor.config.description.ConfigFileDescriptor;
import software.pritanor.config.description.PropertyDescriptor;

/**
 * Config descriptor holder class
 * <p></p>
 * */
public final class CoreConfigDescriptorHolder {

    /**
     * The private constructor blocks instances, so the class is used only through its static
     * field.
     */
    private CoreConfigDescriptorHolder() {
    }

    /**
     * The size limit is computed as Integer.MAX_VALUE / 1048576, which is 2147483647 / 1048576 =
     * 2047 with integer division, so the comment reads "1 ~ 2047".
     */
    public final static ConfigFileDescriptor CONFIG_FILE_DESCRIPTOR = ConfigFileDescriptor.builder()
            .headerComment("Core config file")
            .propertyDescriptor(PropertyDescriptor.builder()
                    .key("dravevan.address")
                    .comment("Dravevan server IP or hostname")
                    .build())
            .propertyDescriptor(PropertyDescriptor.builder()
                    .key("dravevan.port")
                    .comment("Dravevan server port")
                    .build())
            .propertyDescriptor(PropertyDescriptor.builder()
                    .key("dravevan.access.key")
                    .comment("Access key used for connection authentication")
                    .build())
            .propertyDescriptor(PropertyDescriptor.builder()
                    .key("logging.file.size")
                    .comment("Defines each logging file size in MB, valid values are 1 ~ " + Integer.MAX_VALUE / 1048576)
                    .build())
            .propertyDescriptor(PropertyDescriptor.builder()
                    .key("logging.file.count")
                    .comment("Defines the number of maximum logging files, valid values are 2 ~ " + Integer.MAX_VALUE)
                    .build())
            .build();
}
