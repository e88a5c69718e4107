package com.calberio.launcher.service;

/**
 * Version names such as "2.1.10", compared number by number.
 */
class VersionUtil {

    /**
     * Positive when newVersion is later than oldVersion, 0 when they are the same, negative when
     * it is earlier. Parts that are not numbers count as 0; missing parts as 0.
     */
    static int verComparison(String oldVersion, String newVersion) {
        String[] olds = oldVersion.split("\\.");
        String[] news = newVersion.split("\\.");
        for (int i = 0; i < Math.max(olds.length, news.length); i++) {
            int diff = part(news, i) - part(olds, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
