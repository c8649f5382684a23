/*
 * Declares isNotNull, which DataAndScrapeModel answers by testing whether its keys are set.
 */
package rto.thirdparty.api.models;

public interface DataScrapeContract<T> {
    boolean isNotNull();
}
