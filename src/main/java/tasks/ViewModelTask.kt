package tasks

import app.leads.LeadListViewModel
import app.velrivik.LeadRepository
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.core.Single

/**
 * The lead list's load, run by an AsyncAction: every lead stored on the device for the current
 * event and client, read from the Lead table of the repository's local source (the same columns the
 * single-lead lookup matches) and turned into leads. kind is the caller's call number (1, the load).
 */
class ViewModelTask(val viewModel: LeadListViewModel, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        val repository = viewModel.getLeadListUseCase.repository as LeadRepository
        val localDataSource = repository.localDataSource
        return Single.fromCallable {
            val dao = localDataSource.database.daoFor(LeadEntity::class.java)
            val queryBuilder = dao.queryBuilder()
            queryBuilder.where().eq("appEventID", repository.eventId).and().eq("clientId", repository.clientId)
            dao.query(queryBuilder.prepare()).map { (it as LeadEntity).transform() }
        }
    }
}
