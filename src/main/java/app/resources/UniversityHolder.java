/*
 * Provides one shared UniversityInfo, built once when the class loads, from three fixed strings.
 */
package app.resources;

import app.ui.model.UniversityInfo;

public final class UniversityHolder {
    public static final UniversityInfo UNIVERSITY = new UniversityInfo(
            "Uczelnia Przykladowa",
            "im. Jana Testowego",
            "");
}
