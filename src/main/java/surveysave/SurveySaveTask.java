package surveysave;

import app.orm.DaoHolder;

import com.velnevio.mydefaultpname.surveys.SurveyData;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Creates or updates each survey of a feed through the holder's DAO, in one batch.
 */
public final class SurveySaveTask implements Callable<Object> {
    public final DaoHolder holder;
    public final List<?> surveys;

    public SurveySaveTask(DaoHolder holder, List<?> surveys) {
        this.holder = holder;
        this.surveys = surveys;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call() throws Exception {
        if (surveys == null) {
            return null;
        }
        for (Object survey : surveys) {
            holder.dao.createOrUpdate((SurveyData) survey);
        }
        return null;
    }
}
