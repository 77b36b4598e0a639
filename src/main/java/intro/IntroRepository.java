/*
 * Holds a fixed, shared list of intro pages that is built once, when the class loads.
 */
package intro;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.IntroModel;

import java.util.Arrays;
import java.util.List;

/**
 * The pages of the intro pager (ui.login.intro.fragments.ViewFragment), in order.
 */
public class IntroRepository {

    /**
     * Arrays.asList gives a fixed-size list: add or remove throws UnsupportedOperationException,
     * while set changes the list for every reader.
     */
    public static final List<IntroModel> introPages = Arrays.asList(
            new IntroModel("Your visit queue", "See the patients waiting for you and start their visits.", R.drawable.place_holder),
            new IntroModel("Video, voice and chat", "Talk with your patients by video or voice call, or by chat.", R.drawable.place_holder),
            new IntroModel("Prescriptions", "Write prescriptions and attach files to each visit.", R.drawable.place_holder)
    );
}
