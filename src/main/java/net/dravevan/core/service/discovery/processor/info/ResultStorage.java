/*
 * Holds each driver's analysis result during device-info discovery and ranks them. Results are
 * appended by submit and sorted lazily when a reader needs priority order. Drivers are dropped by
 * setting a no-longer-usable flag on their entry, so entries are never removed and index-free
 * readers still see them. The handlers that narrow discovery, such as the mode-switch failure
 * handler, share one instance and mark entries through the discard methods.
 */
package net.dravevan.core.service.discovery.processor.info;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.dravevan.core.drivers.cli.CliDiscoveryDriver;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class ResultStorage {

    private static final Logger log = LoggerFactory.getLogger(ResultStorage.class);
    /**
     * Ranks drivers that exclude others on a match ahead of those that do not. Among drivers that
     * do not exclude others, higher potential comes first, and on equal potential fewer required
     * modes comes first. Configure counts as 2 even if enable is also required, enable counts as 1
     * and none as 0. For example, two drivers at potential 4 needing enable and nothing
     * respectively sort as the nothing-driver first. Two excluding drivers compare by potential
     * only.
     */
    private static final Comparator<DriverResultData> COMPARATOR = (o1, o2) -> {

        // If neither driver excludes others, order by potential
        if (!o1.getDriver().excludeOtherDriversOnMatch() && !o2.getDriver().excludeOtherDriversOnMatch()) {

            if (o1.getAnalysisResult().getPotential() == o2.getAnalysisResult().getPotential()) {
                // On equal potential, the driver requiring fewer modes goes first
                int o1ModeCount = o1.getDriver().requiresConfigureMode()
                        ? 2
                        : (o1.getDriver().requiresEnableMode()
                        ? 1
                        : 0);
                int o2ModeCount = o2.getDriver().requiresConfigureMode()
                        ? 2
                        : (o2.getDriver().requiresEnableMode()
                        ? 1
                        : 0);

                if (o1ModeCount == o2ModeCount) {
                    return 0;
                }

                return o1ModeCount < o2ModeCount ? -1 : 1;
            }

            // Descending order: potential 5 against 3 returns -1, so the 5 goes first.
            return o1.getAnalysisResult().getPotential() < o2.getAnalysisResult().getPotential() ? 1 : -1;
        }

        // Else, move overriding one up, and not overridden one below the overridden one
        if (o1.getDriver().excludeOtherDriversOnMatch() && !o2.getDriver().excludeOtherDriversOnMatch()) {
            return -1;
        } else if (!o1.getDriver().excludeOtherDriversOnMatch() && o2.getDriver().excludeOtherDriversOnMatch()) {
            return 1;
        } else {
            if (o1.getAnalysisResult().getPotential() == o2.getAnalysisResult().getPotential()) {
                return 0;
            }
            return o1.getAnalysisResult().getPotential() < o2.getAnalysisResult().getPotential() ? 1 : -1;
        }
    };

    private final List<DriverResultData> resultList = new ArrayList<>();
    /**
     * Cleared by submit so the next reader re-sorts; discard methods only flip flags and keep the
     * order valid.
     */
    private boolean sorted = false;

    void submit(DriverResultData driverResult) {
        resultList.add(driverResult);
        sorted = false;
    }

    List<DriverResultData> getResultList() {
        if (!sorted) {
            sortDrivers();
        }

        // A read-only view of the internal list, not a copy.
        return Collections.unmodifiableList(resultList);
    }

    DriverResultData getSuccessfulResult() {
        if (!sorted) {
            sortDrivers();
        }

        // Takes the first discovered result in priority order; the no-longer-usable flag is not
        // checked here.
        for (DriverResultData result : resultList) {
            if (result.getAnalysisResult().isDiscovered()) {
                return result;
            }
        }

        // No discovered result, including on an empty storage, gives null.
        return null;
    }

    void discardDriversUnless(Predicate<CliDiscoveryDriver> p) {
        // Marks every driver the predicate rejects; drivers it accepts keep their current flag, so
        // earlier discards are never undone.
        Predicate<CliDiscoveryDriver> negatedPredicate = p.negate();

        resultList.stream()
                .filter(
                        result -> negatedPredicate.test(result.getDriver())
                )
                .forEach(
                        result -> result.setDriverNoLongerUsable(true)
                );
    }

    void discardResultsIf(Predicate<DriverResultData> p) {
        resultList.stream()
                .filter(
                        p
                )
                .forEach(
                        result -> result.setDriverNoLongerUsable(true)
                );
    }

    private void sortDrivers() {
        resultList.sort(COMPARATOR);

        sorted = true;
    }

    /**
     * Counts results whose current potential plus the driver's maximum interactive potential
     * exceeds the threshold, over all entries, including unusable ones. For example, potential 3
     * plus 4 against a threshold of 6 gives 7, which is counted.
     */
    long findResultsWithP2PotentialHigherThan(int potentialThreshold) {
        return resultList.stream()
                .filter(
                        result ->
                                result.getAnalysisResult().getPotential() + result.getDriver().maxInteractivePotential() > potentialThreshold
                )
                .count();
    }

    /**
     * Sorts first, so the specifications come in priority order; each call returns a new
     * unmodifiable list.
     */
    List<DeviceFamilySpecification> getUsableDriversSpecs() {
        if (!sorted) {
            sortDrivers();
        }

        List<DeviceFamilySpecification> specs = resultList.stream()
                .filter(result -> !result.isDriverNoLongerUsable())
                .map(result -> result.getDriver().deviceSpecification())
                .collect(Collectors.toList());

        return Collections.unmodifiableList(specs);
    }

    /**
     * True if any usable driver's specification asks for prompt validation; false when there are
     * none.
     */
    boolean checkIfAnyDriverRequiresPromptValidationInDataCollection() {
        return getUsableDriversSpecs().stream()
                .map(
                        DeviceFamilySpecification::isDoPromptValidationInDataCollection
                )
                .filter(
                        doPromptValidationInDataCollection -> doPromptValidationInDataCollection
                )
                .findFirst()
                .orElse(false);
    }

    /**
     * Any driver whose specification is not in the set is flagged and logged with the device
     * address; drivers in the set keep their current flag.
     */
    void discardOtherThanRelevantDrivers(Set<DeviceFamilySpecification> stillRelevantSpecs, String deviceAddress) {
        resultList.stream()
                .filter(
                        result -> !stillRelevantSpecs.contains(result.getDriver().deviceSpecification())
                )
                .forEach(
                        driverResultData -> {
                            log.debug("Discarding driver '{}' for device '{}'", driverResultData.getDriver().getClass().getSimpleName(), deviceAddress);
                            driverResultData.setDriverNoLongerUsable(true);
                        }
                );
    }
}
