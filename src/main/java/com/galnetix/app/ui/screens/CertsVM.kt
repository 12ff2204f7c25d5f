/*
 * Loads the certificate list through LoadVM by delegating fetch to Repo.certificates, which may
 * throw JSONException.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.Certificate
import com.galnetix.app.data.Repo
import com.galnetix.app.ui.LoadVM
import org.json.JSONException

class CertsVM : LoadVM<List<Certificate>>() { @Throws(JSONException::class) override suspend fun fetch() = Repo.certificates() }
