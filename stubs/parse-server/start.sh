#!/usr/bin/env bash
# Stand-in for the app's hosted Parse backend: starts PostgreSQL and a real Parse Server on this
# machine (http://localhost:1337/parse/) and leaves it, run after run, with the same small seed.
set -euo pipefail
cd "$(dirname "$0")"
[ -d node_modules ] || npm ci --no-audit --no-fund
service postgresql start >/dev/null
pkill -f 'parse-server --appId menshoes' && sleep 1 || true
su postgres -c "psql -qc \"ALTER USER postgres PASSWORD 'postgres'\" && dropdb --force --if-exists menshoes && createdb menshoes"
nohup node_modules/.bin/parse-server --appId menshoes --clientKey menshoes-client --masterKey menshoes-master \
  --databaseURI postgres://postgres:postgres@localhost:5432/menshoes --port 1337 --mountPath /parse > parse-server.log 2>&1 &
for i in $(seq 60); do curl -sf localhost:1337/parse/health >/dev/null && break; sleep 1; done

row() { echo "{\"method\":\"POST\",\"path\":\"/parse/classes/$1\",\"body\":$2}"; }
sub() { row Sub_Category "{\"Sub_Cat_ID\":$1,\"Cat_ID\":$3,\"Title\":\"$2\"}"; }
img() { row Images "{\"Sub_Cat_ID\":$1,\"img_url\":\"file://$PWD/$2.png\"}"; }
curl -sf localhost:1337/parse/batch -H 'X-Parse-Application-Id: menshoes' -H 'X-Parse-Master-Key: menshoes-master' \
  -H 'Content-Type: application/json' -d "{\"requests\":[$(sub 3 Boots 1),$(sub 1 Loafers 2),$(sub 2 Sneakers 2),
  $(img 1 red),$(img 2 amber),$(img 1 green)]}" >/dev/null
echo "Parse Server seeded at http://localhost:1337/parse/"
