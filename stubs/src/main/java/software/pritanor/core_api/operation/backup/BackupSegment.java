/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.backup;

import java.util.stream.Stream;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/** A part of a backup: optional header and footer around the content. */
@Data
@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class BackupSegment {

    @ToString.Exclude
    private byte[] header;
    @ToString.Exclude
    private byte[] content;
    @ToString.Exclude
    private byte[] footer;

    /** Total length in bytes of header, content and footer. */
    @ToString.Include
    public int getSize() {
        return Stream.of(header, content, footer).mapToInt(b -> b == null ? 0 : b.length).sum();
    }
}
