package statisticsinjection;

import lt.telrimex.aciu.features.statistics.StatisticsController;

/** Implemented by the generated component to fill StatisticsController's dependencies. */
public interface StatisticsInjector {

    void injectStatisticsController(StatisticsController controller);
}
