package com.velnorio.rinnai.activity.noritz;

import com.velnorio.rinnai.activity.BoilerActivity;

/**
 * Boiler screen of the Noritz boiler (project code "15604"): the same screen as BoilerActivity,
 * whose menu opens NoritzBoilerTechnicalActivity for this project code.
 */
public class NoritzBoilerActivity extends BoilerActivity {
}
